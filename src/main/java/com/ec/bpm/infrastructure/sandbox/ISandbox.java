package com.ec.bpm.infrastructure.sandbox;

import java.util.function.Function;

/**
 * Runs work functions inside a scope that gives them the services to use
 */
public interface ISandbox
{
    /**
     * Runs a work function on a scope
     * @param scope The scope to run the work in
     * @param work The work function
     * @return The result of the work function
     */
    <S extends Scope<?>, R> R execute(S scope, Function<S, R> work);
}
