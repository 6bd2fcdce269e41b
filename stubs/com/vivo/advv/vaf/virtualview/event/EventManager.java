// Stand-in for the layout-template engine's event hub: handlers by event type (0 is a click).
package com.vivo.advv.vaf.virtualview.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventManager {
    private final Map<Integer, List<IEventProcessor>> processors = new HashMap<>();

    public void register(int type, IEventProcessor processor) {
        if (!processors.containsKey(type)) {
            processors.put(type, new ArrayList<IEventProcessor>());
        }
        processors.get(type).add(processor);
    }

    public void unregisterAll() {
        processors.clear();
    }

    public void emit(int type, EventData data) {
        if (processors.containsKey(type)) {
            for (IEventProcessor processor : new ArrayList<>(processors.get(type))) {
                processor.process(data);
            }
        }
    }
}
