/*
 * Protobuf requests as JSON for the server, and its JSON answers as protobuf, through the
 * messages' own descriptors (ProtocolMp): JSON keys are the field names in lower case without
 * underscores, and the answer of "x_req" is "x_ans" of the same proto file.
 */
package com.syvitix.tdxTx;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts between protobuf messages and JSON using only the message descriptors, so any message
 * type works. Keys are compared through KeyOf in both directions.
 */
class tdxPbJson {

	/**
	 * Only fields that are set appear, as getAllFields leaves out unset singular fields and empty
	 * repeated ones. On a JSONException the trace is printed and the keys written so far are
	 * returned.
	 */
	static JSONObject ToJson(Message msg) {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<Descriptors.FieldDescriptor, Object> entry : msg.getAllFields().entrySet()) {
				Descriptors.FieldDescriptor field = entry.getKey();
				Object value = entry.getValue();
				if (field.isRepeated()) {
					JSONArray array = new JSONArray();
					for (Object one : (List<?>) value)
						array.put(ValueToJson(one));
					json.put(KeyOf(field.getName()), array);
				} else {
					json.put(KeyOf(field.getName()), ValueToJson(value));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** The bytes of the answer message that belongs to req, filled from the JSON text. */
	static byte[] ToAnswer(Message req, String strJson) throws JSONException {
		Descriptors.Descriptor reqType = req.getDescriptorForType();
		String strName = reqType.getName();
		if (!strName.endsWith("_req"))
			throw new JSONException("no answer type for " + strName);
		// Example: "quote_req" loses its last four characters and "quote_ans" is looked up in the
		// same proto file.
		Descriptors.Descriptor ansType = reqType.getFile().findMessageTypeByName(strName.substring(0, strName.length() - 4) + "_ans");
		if (ansType == null)
			throw new JSONException("no answer type for " + strName);
		return FromJson(ansType, new JSONObject(strJson)).toByteArray();
	}

	private static DynamicMessage FromJson(Descriptors.Descriptor type, JSONObject json) throws JSONException {
		DynamicMessage.Builder builder = DynamicMessage.newBuilder(type);
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String strKey = keys.next();
			// Keys match regardless of case and underscores, so "StockCode" finds field
			// stock_code. An unknown key fails the whole answer.
			Descriptors.FieldDescriptor field = FindField(type, strKey);
			if (field == null)
				throw new JSONException("no field " + strKey + " in " + type.getName());
			if (field.isRepeated()) {
				// A repeated field needs a JSON array here; any other value makes getJSONArray
				// throw.
				JSONArray array = json.getJSONArray(strKey);
				for (int i = 0; i < array.length(); i++)
					builder.addRepeatedField(field, JsonToValue(field, array.get(i)));
			} else {
				builder.setField(field, JsonToValue(field, json.get(strKey)));
			}
		}
		return builder.build();
	}

	private static Descriptors.FieldDescriptor FindField(Descriptors.Descriptor type, String strKey) {
		for (Descriptors.FieldDescriptor field : type.getFields()) {
			// If two field names reduce to the same key, the first declared field wins.
			if (KeyOf(field.getName()).equals(KeyOf(strKey)))
				return field;
		}
		return null;
	}

	private static String KeyOf(String strName) {
		return strName.replace("_", "").toLowerCase();
	}

	private static Object ValueToJson(Object value) {
		if (value instanceof Message)
			return ToJson((Message) value);
		if (value instanceof Descriptors.EnumValueDescriptor)
			return ((Descriptors.EnumValueDescriptor) value).getNumber();
		if (value instanceof ByteString)
			return ((ByteString) value).toStringUtf8();
		return value;
	}

	private static Object JsonToValue(Descriptors.FieldDescriptor field, Object value) throws JSONException {
		// Scalars are parsed from their text, so a JSON number and a quoted number give the same
		// value.
		String strValue = String.valueOf(value);
		try {
			switch (field.getJavaType()) {
				case MESSAGE:
					return FromJson(field.getMessageType(), (JSONObject) value);
				case INT:
					// Parsed as a double and then cast, so "12.7" gives 12 and "1e3" gives 1000.
					return (int) Double.parseDouble(strValue);
				case LONG:
					// BigDecimal keeps all 64 bits, which a double would round. "3.9" gives 3.
					return new java.math.BigDecimal(strValue.trim()).longValue();
				case FLOAT:
					return Float.parseFloat(strValue);
				case DOUBLE:
					return Double.parseDouble(strValue);
				case BOOLEAN:
					// "true" in any letter case, or "1", is true; anything else is false.
					return Boolean.parseBoolean(strValue) || "1".equals(strValue);
				case BYTE_STRING:
					return ByteString.copyFromUtf8(strValue);
				case ENUM:
					return field.getEnumType().findValueByNumberCreatingIfUnknown((int) Double.parseDouble(strValue));
				default:
					// Strings fall through to here; a JSON null becomes the text "null".
					return strValue;
			}
		} catch (NumberFormatException | ClassCastException e) {
			// A non-object value for a message field or unparsable text is reported as a
			// JSONException.
			throw new JSONException("bad value " + strValue + " for " + field.getName());
		}
	}
}
