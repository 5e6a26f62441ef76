/*
 * Adds an arity query to the function type it extends.
 */
package reflection;

public interface FunctionWithArity extends t4.a_2 {
    public int getArity();
}
