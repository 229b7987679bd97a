package com.ec.bpm.util.model.chaining;

/**
 * A handler of a chain of responsibility
 * @param <I> The input type
 * @param <O> The output type
 */
public abstract class HandlerBase<I, O>
{
    private HandlerBase<I, O> next;


    /**
     * Handles the input with this handler, or else with the next ones in the chain
     * @param input The input
     * @return The first handled result, or null when no handler of the chain handled the input
     */
    public O handle(I input)
    {
        if (canHandle(input))
        {
            O result = doHandle(input);
            // A result that isHandled rejects passes the input on, so a handler may take the input
            // and still decline.
            if (isHandled(result))
            {
                return result;
            }
        }

        // Recursive, one stack frame per handler tried. Past the last handler the result is null.
        return next == null ? null : next.handle(input);
    }


    /**
     * Package-private, so only ChainBuilder links handlers.
     */
    void setNext(HandlerBase<I, O> next)
    {
        this.next = next;
    }


    /**
     * Tells if this handler takes the input
     * @param input The input
     */
    protected abstract boolean canHandle(I input);


    /**
     * Tells if a result of this handler ends the chain
     * @param handlerResult The result of {@link #doHandle}
     */
    protected abstract boolean isHandled(O handlerResult);


    /**
     * Handles the input
     * @param input The input
     */
    protected abstract O doHandle(I input);
}
