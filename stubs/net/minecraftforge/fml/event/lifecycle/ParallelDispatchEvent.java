// Stand-in for Forge's ParallelDispatchEvent (host): setup events whose enqueued work runs on the main
// thread once every listener has seen the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> queued = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        queued.add(work);
        futures.add(future);
        return future;
    }

    /** Called by the host after posting: runs the enqueued work in order. */
    public void runEnqueuedWork() {
        for (int i = 0; i < queued.size(); i++) {
            try {
                queued.get(i).run();
                futures.get(i).complete(null);
            } catch (RuntimeException e) {
                futures.get(i).completeExceptionally(e);
                throw e;
            }
        }
        queued.clear();
        futures.clear();
    }
}
