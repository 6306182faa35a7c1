/*
 * Converts SubscriptionItemType values to and from their JSON string names for Gson. It writes
 * getName() and reads back through the BY_NAME lookup, and JSON null maps to Java null in both
 * directions.
 */
package resto.transport.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import resto.service.SubscriptionItemType;

/**
 * Адаптер для конвертации типов сущностей из перечисление в строку и обратно.
 */
public class SubscriptionItemEntityAdapter extends TypeAdapter<SubscriptionItemType> {
    @Override
    public void write(final JsonWriter writer, final SubscriptionItemType value) throws IOException{
        if(value == null){
            writer.nullValue();
            return;
        }
        writer.value(value.getName());
    }

    @Override
    public SubscriptionItemType read(final JsonReader reader) throws IOException{
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // The string is looked up exactly as read, with no trimming or case change.
        return SubscriptionItemType.BY_NAME.get(reader.nextString());
    }
}
