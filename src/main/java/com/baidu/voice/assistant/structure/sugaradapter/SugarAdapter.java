/*
 * A RecyclerView adapter whose view types are the hash codes of holder classes registered through
 * Builder. For each item, getItemViewType first tries a Dispatcher registered for the item's exact
 * class, then a container whose data class equals the item's class, then the first container in
 * registration order whose data class the item is an instance of. onCreateViewHolder maps the type
 * back to its container, inflates its layout or takes its replacement view, and builds the holder
 * by reflection. Listeners filtered by holder class hear of each creation, bind, attach, detach
 * and recycle after the holder itself handles it.
 */
package com.baidu.voice.assistant.structure.sugaradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按数据类型选列表项的适配器：每种 SugarHolder 对应一种数据类型和一个布局（见 ContainerDelegateImpl），
 * 一种数据对应多种列表项时由 Dispatcher 决定。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SugarAdapter extends RecyclerView.Adapter<SugarHolder> {
    // One delegate, shared by all adapters, gives each holder class its layout resource and data
    // class.
    private static final ContainerDelegate DELEGATE = new ContainerDelegateImpl();

    // The caller's list itself, not a copy; the adapter reads it for every count, type and bind.
    private final List mList;
    // Keeps registration order, which decides the winner in the instance-of pass of
    // getItemViewType.
    private final Map<Class<? extends SugarHolder>, Container> mContainers;
    private final Map<Integer, Container> mViewTypes = new HashMap<>();
    // Keyed by exact data class, so an item of a subclass does not reach its superclass's
    // dispatcher.
    private final Map<Class<?>, Dispatcher<?>> mDispatchers = new HashMap<>();
    private final List<SugarHolderListener> mHolderListeners = new ArrayList<>();

    /** 同一数据类型按内容分到不同列表项。 */
    public abstract static class Dispatcher<T> {
        public abstract Class<? extends SugarHolder> dispatch(T data);
    }

    /** 监听某类列表项的创建、绑定、上屏、离屏。 */
    public abstract static class SugarHolderListener<SH extends SugarHolder> {
        private final Class<?> mHolderClass;

        /**
         * Reads the holder type from the direct subclass's type argument, so new
         * SugarHolderListener<PhotoHolder>() {} accepts only PhotoHolder. A type variable or an
         * unparameterized direct superclass leaves SugarHolder, which accepts every holder.
         */
        public SugarHolderListener() {
            Type type = getClass().getGenericSuperclass();
            Class<?> holderClass = SugarHolder.class;
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    holderClass = (Class<?>) arg;
                } else if (arg instanceof ParameterizedType) {
                    // A generic holder class is matched by its raw class.
                    holderClass = (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
            mHolderClass = holderClass;
        }

        boolean accepts(SugarHolder holder) {
            return mHolderClass.isInstance(holder);
        }

        public void onSugarHolderCreated(@NonNull SH holder) {
        }

        public void onSugarHolderBindData(@NonNull SH holder) {
        }

        public void onSugarHolderViewAttachedToWindow(@NonNull SH holder) {
        }

        public void onSugarHolderViewDetachedFromWindow(@NonNull SH holder) {
        }

        public void onSugarHolderViewRecycled(@NonNull SH holder) {
        }
    }

    public static final class Builder {
        private final List mList;
        private final Map<Class<? extends SugarHolder>, Container> mContainers = new LinkedHashMap<>();

        private Builder(List list) {
            mList = list;
        }

        public static <T> Builder with(List<T> list) {
            return new Builder(list);
        }

        public <SH extends SugarHolder> Builder add(Class<SH> holderClass) {
            return add(holderClass, null, null);
        }

        public <SH extends SugarHolder> Builder add(Class<SH> holderClass, SugarHolder.OnCreatedCallback<SH> callback) {
            return add(holderClass, null, callback);
        }

        public <SH extends SugarHolder> Builder add(Class<SH> holderClass, View replaceView) {
            return add(holderClass, replaceView, null);
        }

        /** replaceView 不为空时用它代替布局文件。 */
        public <SH extends SugarHolder> Builder add(Class<SH> holderClass, View replaceView, SugarHolder.OnCreatedCallback<SH> callback) {
            // With a replacement view no layout is looked up; the resource stays 0 and
            // onCreateViewHolder uses the view instead.
            int layoutRes = replaceView == null ? DELEGATE.getLayoutRes(holderClass) : 0;
            // Adding the same holder class again replaces its container but keeps its first
            // position.
            mContainers.put(holderClass, new Container(holderClass, DELEGATE.getDataClass(holderClass), layoutRes, callback, replaceView));
            return this;
        }

        public SugarAdapter build() {
            return new SugarAdapter(mList, mContainers);
        }
    }

    private SugarAdapter(List list, Map<Class<? extends SugarHolder>, Container> containers) {
        mList = list;
        mContainers = containers;
        for (Container container : containers.values()) {
            // A view type is the hash code of its holder class, and onCreateViewHolder looks it up
            // here.
            mViewTypes.put(container.getHolderClass().hashCode(), container);
        }
    }

    public List getList() {
        return mList;
    }

    public <T> SugarAdapter addDispatcher(Class<T> dataClass, Dispatcher<T> dispatcher) {
        mDispatchers.put(dataClass, dispatcher);
        return this;
    }

    public <SH extends SugarHolder> SugarAdapter addSugarHolderListener(SugarHolderListener<SH> listener) {
        // There is no duplicate check, so a listener added twice is called twice.
        mHolderListeners.add(listener);
        return this;
    }

    public <SH extends SugarHolder> SugarAdapter removeSugarHolderListener(SugarHolderListener<SH> listener) {
        mHolderListeners.remove(listener);
        return this;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items must be non-null, because the class of each one is read.
        Object data = mList.get(position);
        Dispatcher dispatcher = mDispatchers.get(data.getClass());
        if (dispatcher != null) {
            // A dispatcher that returns null or an unregistered holder falls through to matching
            // by class.
            Class<? extends SugarHolder> holderClass = dispatcher.dispatch(data);
            if (holderClass != null && mContainers.containsKey(holderClass)) {
                return holderClass.hashCode();
            }
        }
        // An exact class match wins before the instance-of pass: with containers for Object and
        // then String, an item "a" gets the String holder.
        for (Container container : mContainers.values()) {
            if (container.getDataClass() == data.getClass()) {
                return container.getHolderClass().hashCode();
            }
        }
        for (Container container : mContainers.values()) {
            // Containers without a data class can be reached only through a dispatcher.
            if (container.getDataClass() != null && container.getDataClass().isInstance(data)) {
                return container.getHolderClass().hashCode();
            }
        }
        throw new IllegalStateException("No SugarHolder for " + data.getClass().getName());
    }

    @NonNull
    @Override
    public SugarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Container container = mViewTypes.get(viewType);
        if (container == null) {
            throw new IllegalStateException("Unknown view type " + viewType);
        }
        View view = container.getReplaceView() != null ? container.getReplaceView()
                : LayoutInflater.from(parent.getContext()).inflate(container.getLayoutRes(), parent, false);
        SugarHolder holder;
        try {
            // Each holder class needs a public constructor that takes just a View. Any reflective
            // failure, including one thrown by that constructor, becomes an IllegalStateException.
            holder = container.getHolderClass().getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + container.getHolderClass().getName(), e);
        }
        // The creation callback runs before the listeners.
        if (container.getCallback() != null) {
            container.getCallback().onCreated(holder);
        }
        for (SugarHolderListener listener : mHolderListeners) {
            if (listener.accepts(holder)) {
                listener.onSugarHolderCreated(holder);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SugarHolder holder, int position) {
        // The holder binds first, so listeners see it with its data.
        holder.bindData(mList.get(position));
        for (SugarHolderListener listener : mHolderListeners) {
            if (listener.accepts(holder)) {
                listener.onSugarHolderBindData(holder);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SugarHolder holder) {
        holder.onViewAttachedToWindow();
        for (SugarHolderListener listener : mHolderListeners) {
            if (listener.accepts(holder)) {
                listener.onSugarHolderViewAttachedToWindow(holder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SugarHolder holder) {
        holder.onViewDetachedFromWindow();
        for (SugarHolderListener listener : mHolderListeners) {
            if (listener.accepts(holder)) {
                listener.onSugarHolderViewDetachedFromWindow(holder);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull SugarHolder holder) {
        holder.onViewRecycled();
        for (SugarHolderListener listener : mHolderListeners) {
            if (listener.accepts(holder)) {
                listener.onSugarHolderViewRecycled(holder);
            }
        }
    }
}
