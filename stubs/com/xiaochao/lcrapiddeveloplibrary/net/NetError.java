// Replacement of the outside library com.xiaochao.lcrapiddeveloplibrary (not served by any registry),
// written from this project's callers: only the members they use.
package com.xiaochao.lcrapiddeveloplibrary.net;

/**
 * A failed network request (the tree only names the type).
 */
public class NetError extends Exception {
}
