/*
 * Unchecked exception type that carries no message or cause.
 */
package org.oblelor.lifeuser.moviedb;

public class TimeoutException extends RuntimeException {
    public TimeoutException(){
        super();
    }
}
