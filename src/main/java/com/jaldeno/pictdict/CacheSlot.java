/*
 * Holds an offset and a length, tied to the RecordFileReader passed to the constructor.
 */
package com.jaldeno.pictdict;

final class CacheSlot {
    final RecordFileReader owner;
    long offset;
    int length;
    
    CacheSlot(RecordFileReader recordFileReader) {
        owner = recordFileReader;
    }
}
