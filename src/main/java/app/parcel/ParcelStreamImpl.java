/*
 * Reads and writes a VersionedParcel over an Android Parcel, framing each field with a size and an
 * id so readers can skip fields they don't ask for. A writer calls setOutputField before each
 * field's data, which closes the field before it. A final closeField is needed for the last field.
 * A reader calls readField, which hops from header to header using the stored sizes until it finds
 * the id. Primitive, string, binder and bundle reads and writes pass straight to the Parcel.
 * Sub-parcels share that Parcel and the three method and class caches.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * Each field is stored as [size int][fieldId int][data]. The size counts from the size slot to the
 * end of the field. For example, with setOutputField(5) at position 100 and 4 data bytes,
 * closeField() writes 112 - 100 = 12 at position 100.
 */
public class ParcelStreamImpl extends VersionedParcel {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;
    /**
     * Maps each field id to the parcel position of its size slot. setOutputField fills it and
     * closeField reads it.
     */
    public final SparseIntArray keyOffsets = new SparseIntArray();
    /**
     * -1 means no field is open, so closeField() does nothing.
     */
    public int pendingKey = -1;
    /**
     * Read-side position of the next field header. It starts at startPosition and only readField
     * moves it.
     */
    public int cursor = 0;
    /**
     * Id of the last header read, -1 before any header has been read.
     */
    public int currentKey = -1;

    public ParcelStreamImpl(Parcel parcel) {
        // Spans from the current position to the end of the data, with an empty prefix and fresh
        // caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelStreamImpl(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> methodMap, ArrayMap<String, Method> otherMethodMap, ArrayMap<String, Class> classMap) {
        super(methodMap, otherMethodMap, classMap);
        this.parcel = parcel;
        startPosition = start;
        cursor = start;
        endPosition = end;
        this.prefix = prefix;
    }

    @Override
    public void closeField() {
        // Patch the size slot written by setOutputField() for the field that is still open
        if (pendingKey >= 0) {
            int fieldStart = keyOffsets.get(pendingKey);
            int dataPos = parcel.dataPosition();
            parcel.setDataPosition(fieldStart);
            parcel.writeInt(dataPos - fieldStart);
            // The write position is restored so that writing continues after the field's data.
            parcel.setDataPosition(dataPos);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        // The sub-parcel starts where reading now stands and ends at cursor, which readField left
        // at the end of the current field. If no header has been read, cursor still equals start
        // and the parent's end is used instead. The prefix grows by two spaces.
        int end = this.cursor;

        if (end == this.startPosition) {
            end = this.endPosition;
        }
        return new ParcelStreamImpl(parcel, dataPosition, end, this.prefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int length = this.parcel.readInt();
        // A negative length stands for a null array, matching writeByteArray(), which writes -1.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public boolean readField(int fieldId) {
        // Each step reads the header at cursor, records its id and moves cursor on by the stored
        // size. After a match the parcel therefore sits at that field's data.
        while (this.cursor < this.endPosition) {
            int key = this.currentKey;
            if (key == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings. With current key 12 and fieldId 3, "12" sorts
            // before "3", so the scan goes on. With key 7 and fieldId 3 it stops and returns
            // false.
            if (String.valueOf(key).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            this.parcel.setDataPosition(this.cursor);
            int size = this.parcel.readInt();
            this.currentKey = this.parcel.readInt();
            this.cursor += size;
        }
        // Reached once cursor passes the end; it still reports a match on the last header read.
        return this.currentKey == fieldId;
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Parcelables, and bundles in readBundle, load classes with this class's class loader.
        return this.parcel.readParcelable(ParcelStreamImpl.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public void setOutputField(int fieldId) {
        // The previous field is closed first, so its size is measured before this header is
        // written.
        closeField();
        this.pendingKey = fieldId;
        this.keyOffsets.put(fieldId, this.parcel.dataPosition());
        // Placeholder size, patched later by closeField.
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    @Override
    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] arr) {
        if (arr != null) {
            parcel.writeInt(arr.length);
            parcel.writeByteArray(arr);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, parcel, 0);
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public void writeByteArray(byte[] arr, int offset, int len) {
        if (arr != null) {
            // Writes len, not arr.length, so readByteArray reads back exactly the slice.
            parcel.writeInt(len);
            parcel.writeByteArray(arr, offset, len);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeLong(long value) {
        parcel.writeLong(value);
    }

    @Override
    public void writeFloat(float value) {
        parcel.writeFloat(value);
    }

    @Override
    public void writeDouble(double value) {
        parcel.writeDouble(value);
    }

    @Override
    public void writeStrongBinder(IBinder binder) {
        parcel.writeStrongBinder(binder);
    }

    @Override
    public void writeStrongInterface(IInterface iInterface) {
        parcel.writeStrongInterface(iInterface);
    }

    @Override
    public void writeBundle(Bundle bundle) {
        parcel.writeBundle(bundle);
    }

    @Override
    public long readLong() {
        return parcel.readLong();
    }

    @Override
    public float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return parcel.readBundle(ParcelStreamImpl.class.getClassLoader());
    }
}
