package com.google.firebase.encoders;

import java.io.IOException;

/**
 * Each write returns an encoder of this type, so field writes can be chained.
 */
public interface b_2 {
    b_2 a(FieldDescriptor fieldDescriptor, boolean value) throws IOException;

    b_2 b(FieldDescriptor fieldDescriptor, long value) throws IOException;

    b_2 c(FieldDescriptor fieldDescriptor, int value) throws IOException;

    b_2 f(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
