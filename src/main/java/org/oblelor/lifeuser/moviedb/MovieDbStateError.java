/*
 * An unchecked exception that carries no message and no cause.
 */
package org.oblelor.lifeuser.moviedb;

public class MovieDbStateError extends RuntimeException {
    public MovieDbStateError(){
        super();
    }
}
