/*
 * Tests two Gson TypeAdapterFactory classes using one shared adapter that writes numbers as tagged
 * strings. The JSON output therefore shows whether a factory's adapter was used or Gson's default
 * one.
 */
package app.json.adapters

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class AdapterFactoriesTest {
    /** Writes a number as the string "n<number>"; reads "n7" as an Int and "n2.5" as a Double. */
    private val tagged = object : TypeAdapter<Number>() {
        override fun write(out: JsonWriter, value: Number?) {
            out.value("n$value")
        }

        // Drops the one-character tag and then tries Int first: "n7" reads as 7, while "n2.5"
        // fails toIntOrNull and becomes the Double 2.5.
        override fun read(input: JsonReader): Number = input.nextString().drop(1).let { it.toIntOrNull() ?: it.toDouble() }
    }

    @Test
    fun exactTypesFactoryAnswersOnlyItsTwoClasses() {
        val factory = ExactTypesAdapterFactory(Int::class.javaPrimitiveType, Int::class.javaObjectType, tagged)
        val gson = GsonBuilder().registerTypeAdapterFactory(factory).create()

        assertEquals("\"n7\"", gson.toJson(7))
        assertEquals(7, gson.fromJson("\"n7\"", Int::class.javaPrimitiveType))
        assertEquals(7, gson.fromJson("\"n7\"", Int::class.javaObjectType))
        // The exact-types factory answers only its two classes. A supertype such as Number or
        // another boxed type gets null, so a Long is written by Gson's default as plain 7.
        assertNull(factory.create(gson, TypeToken.get(Number::class.java)))
        assertNull(factory.create(gson, TypeToken.get(Long::class.javaObjectType)))
        assertEquals("7", gson.toJson(7L))
    }

    @Test
    fun hierarchyFactoryAnswersSubtypesAndRejectsAReadOfTheWrongSubtype() {
        val factory = HierarchyAdapterFactory(Number::class.java, tagged)
        val gson = GsonBuilder().registerTypeAdapterFactory(factory).create()

        assertNull(factory.create(gson, TypeToken.get(String::class.java)))
        assertEquals("\"n2.5\"", gson.toJson(2.5))
        assertEquals(2.5, gson.fromJson("\"n2.5\"", Number::class.java))
        // Asking for Integer turns "n3" into the Int 3. "n2.5" reads as a Double, which is not an
        // Integer, so the factory rejects it with JsonSyntaxException.
        assertEquals(3, gson.fromJson("\"n3\"", Int::class.javaObjectType))
        assertThrows(JsonSyntaxException::class.java) { gson.fromJson("\"n2.5\"", Int::class.javaObjectType) }
    }
}
