// Stand-in for the Firestore client and server, which no reachable registry serves: documents kept in memory.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static FirebaseFirestore getInstance() { return instance; }

    public CollectionReference collection(String path) { return new CollectionReference(this, path); }
}
