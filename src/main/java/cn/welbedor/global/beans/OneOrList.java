/*
 * Gson deserializer that first reshapes the JSON to fit the field's declared type and then lets
 * the context deserialize it in the normal way.
 */
package cn.welbedor.global.beans;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * For a field marked @JsonAdapter(OneOrList.class) whose documented sample and the server's answer
 * differ in shape: a single object sent where the field is a List reads as a list of one, and a
 * list sent where the field is one object reads as its first entry (null when empty).
 */
public class OneOrList implements JsonDeserializer<Object> {
	@Override
	public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		// The raw type decides, so List<T> and any List implementation count as lists.
		boolean list = List.class.isAssignableFrom(TypeToken.get(type).getRawType());
		if (list && json.isJsonObject()) {
			JsonArray one = new JsonArray();
			one.add(json);
			json = one;
		} else if (!list && json.isJsonArray()) {
			JsonArray all = json.getAsJsonArray();
			// Example: [{"icon":"a"},{"icon":"b"}] read into a single-object field gives the "a"
			// object, and [] becomes JSON null, which deserializes to null.
			json = all.size() > 0 ? all.get(0) : JsonNull.INSTANCE;
		}
		// Shapes that already match, primitives and JSON null pass through unchanged.
		return context.deserialize(json, type);
	}
}
