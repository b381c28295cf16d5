// Stand-in for the Bukkit API interface of that name: the value types a PersistentDataContainer keeps.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    /**
     * Only these seven number and string types are defined here; Bukkit also has array and
     * container types such as BYTE_ARRAY and TAG_CONTAINER.
     */
    PersistentDataType<Byte, Byte> BYTE = new Primitive<>(Byte.class);
    PersistentDataType<Short, Short> SHORT = new Primitive<>(Short.class);
    PersistentDataType<Integer, Integer> INTEGER = new Primitive<>(Integer.class);
    PersistentDataType<Long, Long> LONG = new Primitive<>(Long.class);
    PersistentDataType<Float, Float> FLOAT = new Primitive<>(Float.class);
    PersistentDataType<Double, Double> DOUBLE = new Primitive<>(Double.class);
    PersistentDataType<String, String> STRING = new Primitive<>(String.class);

    Class<P> getPrimitiveType();

    Class<C> getComplexType();

    P toPrimitive(C complex, PersistentDataAdapterContext context);

    C fromPrimitive(P primitive, PersistentDataAdapterContext context);

    final class Primitive<T> implements PersistentDataType<T, T> {
        private final Class<T> type;

        Primitive(Class<T> type) {
            this.type = type;
        }

        @Override
        public Class<T> getPrimitiveType() { return type; }

        @Override
        public Class<T> getComplexType() { return type; }

        @Override
        public T toPrimitive(T complex, PersistentDataAdapterContext context) { return complex; }

        @Override
        public T fromPrimitive(T primitive, PersistentDataAdapterContext context) { return primitive; }
    }
}
