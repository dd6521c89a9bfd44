/*
 * Declares one no-argument close() call for implementers to provide.
 */
package org.xbill.DNS;

public interface DecorateInfo {
    void close();
}
