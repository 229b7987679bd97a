package com.ec.bpm.util.model.chaining;

import com.ec.bpm.util.Guard;

/**
 * Builds a chain of handlers, tried in the order they were appended
 * @param <I> The input type
 * @param <O> The output type
 */
public class ChainBuilder<I, O>
{
    private HandlerBase<I, O> first;
    private HandlerBase<I, O> last;


    /**
     * Appends a handler at the end of the chain
     * @param handler The handler
     */
    public void append(HandlerBase<I, O> handler)
    {
        Guard.argNotNull("handler", handler);

        if (first == null)
        {
            first = handler;
        }
        else
        {
            // last is set whenever first is, so it is never null here.
            last.setNext(handler);
        }
        // Handlers are linked in append order. get returns the first handler, and its handle walks
        // the rest.
        last = handler;
    }


    /**
     * Gets the chain's first handler
     * @return The first handler, or null for an empty chain
     */
    public HandlerBase<I, O> get()
    {
        return first;
    }
}
