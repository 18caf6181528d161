/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.tnkfactory.ad;

final class EmptyHolder {
}
