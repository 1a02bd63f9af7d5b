/*
 * Lets one Gson type adapter serve exactly two raw classes. create returns the shared delegate
 * when the requested raw type is identical to exactType or secondType, and returns null otherwise
 * so Gson asks its other registered factories.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class ExactTypesAdapterFactory implements TypeAdapterFactory {

    public final Class exactType;

    public final Class secondType;
    public final TypeAdapter delegate;
    public ExactTypesAdapterFactory(Class exactType, Class secondType, TypeAdapter delegate) {
        this.exactType = exactType;
        this.secondType = secondType;
        this.delegate = delegate;
    }
    @Override
    public <T2> TypeAdapter<T2> create(Gson gson, TypeToken<T2> typeToken) {
        final Class<? super T2> rawType = typeToken.getRawType();
        // Class identity is compared, so subclasses of either type do not match; e.g. asking for a
        // subclass of exactType yields null and Gson moves on.
        return rawType == exactType || rawType == secondType ? (TypeAdapter<T2>) delegate : null;
    }

    @Override public String toString() {
        return new StringBuilder("Factory[type=").append(exactType.getName()).append("+").append(secondType.getName())
                .append(",adapter=").append(delegate).append("]").toString();
    }
}
