// Stand-in for Forge's event bus implementation (host): dispatches events by type (subclasses included)
// to @SubscribeEvent methods and consumers, in EventPriority order, honouring cancelation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, long order,
            Consumer<Event> call) {
    }

    private final String name;
    // Events listened for on this bus must be of this type (the mod bus takes only IModBusEvent); null = any.
    private final Class<?> markerType;
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = new LinkedHashSet<>();
    private volatile Listener[] sorted = new Listener[0];
    private long nextOrder;

    public EventBus(String name, Class<?> markerType) {
        this.name = name;
        this.markerType = markerType;
    }

    @Override
    public synchronized void register(Object target) {
        if (registered.contains(target)) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        List<Method> found = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = isClass ? null : c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
                if (Modifier.isStatic(m.getModifiers()) != isClass) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + (isClass
                            ? " must be static: register() was called with a class"
                            : " must not be static: register() was called with an instance"));
                }
                found.add(m);
            }
        }
        for (Method m : found) {
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event argument");
            }
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            m.setAccessible(true);
            Object instance = isClass ? null : target;
            add(params[0], sub.priority(), sub.receiveCanceled(), event -> invoke(m, instance, event));
        }
        registered.add(target);
    }

    private static void invoke(Method m, Object instance, Event event) {
        try {
            m.invoke(instance, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        // The event type of a lambda is not visible by reflection: the consumer is offered every event, and
        // a ClassCastException thrown by the consumer's own argument cast (not from inside the listener's
        // body) means the event is not its type. The answer is remembered per event class.
        Consumer<Object> raw = (Consumer<Object>) (Consumer<?>) consumer;
        String lambdaClass = consumer.getClass().getName();
        Map<Class<?>, Boolean> accepts = new ConcurrentHashMap<>();
        // Forge works out a consumer's event type when it is added and files the listener under
        // that type. This stub files it under Event instead. As a result, the marker-type check in
        // add never refuses such a listener, even when the consumer takes an event the bus does
        // not accept.
        add(Event.class, priority, false, event -> {
            if (Boolean.FALSE.equals(accepts.get(event.getClass()))) return;
            try {
                raw.accept(event);
                accepts.put(event.getClass(), true);
            } catch (ClassCastException e) {
                StackTraceElement[] trace = e.getStackTrace();
                String top = trace.length == 0 ? "" : trace[0].getClassName();
                if (Boolean.TRUE.equals(accepts.get(event.getClass()))
                        || !top.equals(EventBus.class.getName()) && !top.equals(lambdaClass)) {
                    throw e;
                }
                accepts.put(event.getClass(), false);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType,
            Consumer<T> consumer) {
        add(eventType, priority, receiveCanceled, event -> consumer.accept((T) event));
    }

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled,
            Consumer<Event> call) {
        if (markerType != null && type != Event.class && !markerType.isAssignableFrom(type)) {
            throw new IllegalArgumentException("The " + name + " bus only accepts " + markerType.getSimpleName()
                    + " events, not " + type.getName());
        }
        listeners.add(new Listener(type, priority, receiveCanceled, nextOrder++, call));
        List<Listener> copy = new ArrayList<>(listeners);
        copy.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        sorted = copy.toArray(new Listener[0]);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : sorted) {
            if (!l.type().isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            l.call().accept(event);
        }
        return event.isCanceled();
    }

    /** True if register() was called with this class or object (lets tests check subscribers). */
    public synchronized boolean isRegistered(Object target) {
        return registered.contains(target);
    }
}
