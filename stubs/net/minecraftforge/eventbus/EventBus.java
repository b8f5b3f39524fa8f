// Stand-in for Forge's event bus (Forge is not served here): listeners by event type and priority, with cancelling.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** type is null when the listener's event type could not be read off it: it is then probed per event class. */
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled,
                            Consumer<Event> call, Set<Class<?>> accepted, Set<Class<?>> rejected) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final String name;

    public EventBus(String name) {
        this.name = name;
    }

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
        Listener listener = new Listener(type, priority, receiveCanceled, call,
                ConcurrentHashMap.newKeySet(), ConcurrentHashMap.newKeySet());
        int at = listeners.size();
        for (int i = 0; i < listeners.size(); i++)
            if (listeners.get(i).priority().ordinal() > priority.ordinal()) {
                at = i;
                break;
            }
        listeners.add(at, listener);
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        Set<Method> methods = new HashSet<>(List.of(owner.getMethods()));
        if (!statics) {
            for (Class<?> c = owner; c != null && c != Object.class; c = c.getSuperclass())
                methods.addAll(List.of(c.getDeclaredMethods()));
        } else {
            methods.addAll(List.of(owner.getDeclaredMethods()));
        }
        boolean any = false;
        for (Method method : methods) {
            SubscribeEvent mark = method.getAnnotation(SubscribeEvent.class);
            if (mark == null || Modifier.isStatic(method.getModifiers()) != statics) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException("Listener " + method + " must take one Event");
            method.setAccessible(true);
            Object receiver = statics ? null : target;
            add(method.getParameterTypes()[0], mark.priority(), mark.receiveCanceled(), event -> invoke(method, receiver, event));
            any = true;
        }
        if (!any) throw new IllegalArgumentException((statics ? "Class " : "Object ") + owner.getName()
                + " has no " + (statics ? "static" : "instance") + " @SubscribeEvent methods");
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        add(eventType(consumer), EventPriority.NORMAL, false, (Consumer<Event>) consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, priority, receiveCanceled, (Consumer<Event>) consumer);
    }

    /**
     * The event type a consumer takes when its class names it (a class implementing Consumer<X>); null for a lambda or
     * method reference, whose type is then found per event class by probing (see probe).
     */
    static Class<?> eventType(Consumer<?> consumer) {
        for (Class<?> c = consumer.getClass(); c != null; c = c.getSuperclass())
            for (Type t : c.getGenericInterfaces())
                if (t instanceof ParameterizedType p && p.getRawType() == Consumer.class
                        && p.getActualTypeArguments()[0] instanceof Class<?> x) return x;
        return null;
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            if (l.type() != null) {
                if (l.type().isInstance(event)) l.call().accept(event);
            } else {
                probe(l, event);
            }
        }
        return event.isCanceled();
    }

    /** Calls a listener of unknown type; a cast failure at its entry (not inside its body) means it takes another event. */
    private void probe(Listener l, Event event) {
        Class<?> c = event.getClass();
        if (l.rejected().contains(c)) return;
        try {
            l.call().accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            boolean atEntry = trace.length > 0 && (trace[0].getClassName().equals(EventBus.class.getName())
                    || trace[0].getClassName().contains("$$Lambda"));
            if (l.accepted().contains(c) || !atEntry) throw e;
            l.rejected().add(c);
            return;
        }
        l.accepted().add(c);
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
