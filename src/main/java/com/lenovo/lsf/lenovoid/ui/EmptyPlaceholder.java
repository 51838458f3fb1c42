/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lenovo.lsf.lenovoid.ui;

class EmptyPlaceholder {
}
