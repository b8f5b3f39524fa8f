// Stand-in for Forge's event bus (Forge is not served here): listeners by event type and priority, with cancelling.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge's own bus also offers unregistering, listeners for generic events and a shutdown switch.
 * This stub has none of them, and it calls each listener by reflection.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final String name;

    public EventBus(String name) {
        this.name = name;
    }

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
        Listener listener = new Listener(type, priority, receiveCanceled, call);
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

    /** The event type a consumer takes, resolved from its class (a lambda's too) with the served TypeTools. */
    static Class<?> eventType(Consumer<?> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) throw new IllegalArgumentException("Cannot resolve the event type of " + consumer);
        return type;
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            if (l.type().isInstance(event)) l.call().accept(event);
        }
        return event.isCanceled();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
