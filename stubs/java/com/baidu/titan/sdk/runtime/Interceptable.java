/*
 * Stand-in for the Titan hot-fix runtime: the types that the instrumented classes reference. No patch is
 * ever loaded, so every $ic stays null and the classes run their own code.
 */
package com.baidu.titan.sdk.runtime;

/** A patch's interceptor; the letters after "invoke" name the parameter kinds (L object, I int, Z boolean, J long, F float). */
public interface Interceptable {
    void invokeUnInit(int methodId, InitContext context);

    void invokeInitBody(int methodId, InitContext context);

    InterceptResult invokeClinit(int methodId, String type);

    InterceptResult invokePostClinit(int methodId, String type);

    InterceptResult invokeCommon(int methodId, Object thisArg, Object[] args);

    InterceptResult invokeV(int methodId, Object thisArg);

    InterceptResult invokeL(int methodId, Object thisArg, Object a);

    InterceptResult invokeLL(int methodId, Object thisArg, Object a, Object b);

    InterceptResult invokeLLL(int methodId, Object thisArg, Object a, Object b, Object c);

    InterceptResult invokeLLLL(int methodId, Object thisArg, Object a, Object b, Object c, Object d);

    InterceptResult invokeI(int methodId, Object thisArg, int a);

    InterceptResult invokeII(int methodId, Object thisArg, int a, int b);

    InterceptResult invokeIII(int methodId, Object thisArg, int a, int b, int c);

    InterceptResult invokeIL(int methodId, Object thisArg, int a, Object b);

    InterceptResult invokeIIL(int methodId, Object thisArg, int a, int b, Object c);

    InterceptResult invokeILL(int methodId, Object thisArg, int a, Object b, Object c);

    InterceptResult invokeLI(int methodId, Object thisArg, Object a, int b);

    InterceptResult invokeLII(int methodId, Object thisArg, Object a, int b, int c);

    InterceptResult invokeLIII(int methodId, Object thisArg, Object a, int b, int c, int d);

    InterceptResult invokeLLI(int methodId, Object thisArg, Object a, Object b, int c);

    InterceptResult invokeLZ(int methodId, Object thisArg, Object a, boolean b);

    InterceptResult invokeLLZ(int methodId, Object thisArg, Object a, Object b, boolean c);

    InterceptResult invokeLJ(int methodId, Object thisArg, Object a, long b);

    InterceptResult invokeZ(int methodId, Object thisArg, boolean a);

    InterceptResult invokeZL(int methodId, Object thisArg, boolean a, Object b);

    InterceptResult invokeJ(int methodId, Object thisArg, long a);

    InterceptResult invokeF(int methodId, Object thisArg, float a);
}
