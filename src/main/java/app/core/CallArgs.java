/*
 * Pairs an integer code with a variable-length array of arguments, both readable directly or
 * through getters.
 */
package app.core;

public class CallArgs
{
    public int code;
    public Object[] args;

    public CallArgs(int code, Object... args)
    {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs()
    {
        return args;
    }

    public int getCode()
    {
        return code;
    }
}
