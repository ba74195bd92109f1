package com.jaldeno.pictdict;

final class CacheSlot {
    final RecordFileReader owner;
    long offset;
    int length;
    
    /* synthetic */CacheSlot(RecordFileReader recordFileReader, byte b) {
        this(recordFileReader);
    }
    
    private CacheSlot(RecordFileReader recordFileReader) {
        owner = recordFileReader;
    }
}
