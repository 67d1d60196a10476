/*
 * Captures the generic type Map<String, Object> so that Gson parses JSON payloads into maps.
 */
package com.lorvevio.service;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
        final GcmService service;

        MapTypeToken(GcmService service) {
            this.service = service;
        }
    }
