package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {
  public static final SchemaRegistry DEFAULT = new SchemaRegistry();

  public static SchemaRegistry getInstance() {
    return DEFAULT;
  }

  public final SchemaFactory schemaFactory = new DefaultSchemaFactory();
  public final ConcurrentMap schemaCache = new ConcurrentHashMap<>();

  /**
   * Returns the schema for the given message class. If none exists, will try to create one.
   */
  public Schema schemaFor(Class messageType) {
    Checks.checkNotNull(messageType, "messageType");
    Schema schema = (Schema) schemaCache.get(messageType);
    // Two threads may both create a schema for the same class. putIfAbsent keeps the first one
    // stored and the other is discarded, so all callers share one instance.
    if (schema == null) {
      schema = schemaFactory.createSchema(messageType);
      Schema previous = putSchemaIfAbsent(messageType, schema);
      if (previous != null) {
        schema = previous;
      }
    }
    return schema;
  }

  /**
   * Registers the given schema for the given class and returns the previous value.
   */
  public Schema putSchemaIfAbsent(Class messageType, Schema schema) {
    Checks.checkNotNull(messageType, "messageType");
    Checks.checkNotNull(schema, "schema");
    return (Schema) schemaCache.putIfAbsent(messageType, schema);
  }

  /**
   * Gets the schema for the given message. If none exists, will try to create one.
   */
  public Schema schemaForInstance(Object message) {
    // A null message throws NullPointerException from getClass.
    return schemaFor(message.getClass());
  }
}
