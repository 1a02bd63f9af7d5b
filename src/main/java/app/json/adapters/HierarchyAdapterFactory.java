/*
 * Lets one Gson type adapter serve a base class and every subtype of it. create accepts any
 * requested raw type assignable to baseType and wraps the delegate in an adapter. Writing passes
 * straight to the delegate, while reading checks that the delegate's result fits the type that was
 * asked for.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class HierarchyAdapterFactory implements TypeAdapterFactory {

    public final Class baseType;
    public final TypeAdapter delegate;
    public HierarchyAdapterFactory(Class baseType, TypeAdapter delegate) {
        this.baseType = baseType;
        this.delegate = delegate;
    }


    @SuppressWarnings("unchecked")
    @Override
    public <T2> TypeAdapter<T2> create(Gson gson, TypeToken<T2> typeToken) {
        final Class<? super T2> rawType = typeToken.getRawType();
        // A null return tells Gson this factory does not handle the type, so the next factory in
        // its list is tried.
        if (!baseType.isAssignableFrom(rawType)) {
            return null;
        }

        return (TypeAdapter<T2>) new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader in) throws IOException {
                Object result = delegate.read(in);
                // The delegate may return any subtype of baseType, so a sibling subtype is refused
                // here; e.g. with baseType Number, requesting Integer while the delegate yields a
                // Double throws. A null result passes without a check.
                if (result != null && !rawType.isInstance(result)) {
                    throw new JsonSyntaxException(new StringBuilder("Expected a ").append(rawType.getName())
                            .append(" but was ").append(result.getClass().getName()).toString());
                }
                return result;
            }

            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                // No check on write: any value handed in goes to the delegate as is.
                delegate.write(out, value);
            }
        };
    }

    @Override public String toString() {
        return new StringBuilder("Factory[typeHierarchy=").append(baseType.getName()).append(",adapter=")
                .append(delegate).append("]").toString();
    }
}
