/*
 * Gson adapter that writes a LocalDateTime as the string from DateUtil.format and reads one back
 * with resto.util.LocalDateTimeAdapter.parse, passing JSON null through as Java null in both
 * directions.
 */
package resto.transport.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.LocalDateTime;

import resto.util.DateUtil;

/**
 * Адаптер для конвертации даты и времени в строку ISO и обратно.
 */
public class LocalDateTimeAdapter extends TypeAdapter<LocalDateTime> {
    @Override
    public void write(final JsonWriter writer, final LocalDateTime value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(DateUtil.format(value));
    }

    @Override
    public LocalDateTime read(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader stays on it and the next read fails.
            reader.nextNull();
            return null;
        }

        // Written fully qualified because that class shares this adapter's simple name.
        return resto.util.LocalDateTimeAdapter.parse(reader.nextString());
    }
}
