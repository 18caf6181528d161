/*
 * Lets a caller accept or reject each data message by returning a boolean.
 */
package com.nhncorp.mrs.message.addon;

import com.nhncorp.mrs.message.DataMessage;

public interface MessageFilter {

  boolean accept(DataMessage msg);

}
