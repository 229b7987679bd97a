package com.ec.bpm;

/**
 * Base of the unchecked exceptions raised by the engine
 */
public class BpmException extends RuntimeException
{
    /**
     * Unchecked, so callers need not declare it. Only a message is kept.
     */
    public BpmException(String message)
    {
        super(message);
    }
}
