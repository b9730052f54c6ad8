/* Stand-in for Google Fit (Google Play services): asks for a custom data type. */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Field;

import java.util.ArrayList;
import java.util.List;

public final class DataTypeCreateRequest {

    private String name;
    private final List<Field> fields = new ArrayList<>();

    public static class Builder {
        private final DataTypeCreateRequest request = new DataTypeCreateRequest();

        public Builder setName(String name) {
            request.name = name;
            return this;
        }

        public Builder addField(String name, int format) {
            return addField(new Field(name, format));
        }

        public Builder addField(Field field) {
            request.fields.add(field);
            return this;
        }

        /**
         * Nothing is checked here; Play services throws when no name or no field was set.
         */
        public DataTypeCreateRequest build() {
            return request;
        }
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
