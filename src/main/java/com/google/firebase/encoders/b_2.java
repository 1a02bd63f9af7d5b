package com.google.firebase.encoders;

import java.io.IOException;

/**
 * Each write returns an encoder of this type, so field writes can be chained.
 */
public interface b_2 {
    b_2 a(le.b_2 fieldDescriptor, boolean value) throws IOException;

    b_2 b(le.b_2 fieldDescriptor, long value) throws IOException;

    b_2 c(le.b_2 fieldDescriptor, int value) throws IOException;

    b_2 f(le.b_2 fieldDescriptor, Object value) throws IOException;
}
