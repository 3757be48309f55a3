// Stand-in for Firestore's DocumentReference, which no reachable registry serves: reads and writes the
// in-memory documents; an update of a missing document fails, as the real store's does.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // Only a Map is accepted here; Firestore also takes plain objects, which throw
        // ClassCastException here.
        store.documents.put(path, new HashMap<>((Map<String, Object>) data));
        return new Task<>(null, null);
    }

    public Task<Void> update(String field, Object value) {
        Map<String, Object> document = store.documents.get(path);
        if (document == null) return new Task<>(null, new IllegalStateException("No document to update: " + path));
        document.put(field, value);
        return new Task<>(null, null);
    }

    public Task<Map<String, Object>> get() { return new Task<>(store.documents.get(path), null); }
}
