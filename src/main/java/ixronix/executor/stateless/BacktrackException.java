/*
 * Unchecked exception that adds no members or behaviour of its own to RuntimeException.
 */
package ixronix.executor.stateless;

public class BacktrackException extends RuntimeException 
{

}
