/* Stand-in for the HSP SDK's item delivery: an item to deliver (the stand-in has none pending). */
package com.ixrorio.hsp.itemdelivery.model;

public class ItemInfo {
}
