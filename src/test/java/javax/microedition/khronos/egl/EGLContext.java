/*
 * Builds one EGL10 proxy when the class loads and returns that same instance from every getEGL
 * call; its methods do no real EGL work.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/**
 * Robolectric has no EGL and never loads this class into its sandbox: this test copy stands in for the device's,
 * answering libGDX's OpenGL ES 2.0 check with one config so that the activity starts (it never draws).
 */
public abstract class EGLContext {
	private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class},
			(proxy, method, args) -> {
				// args[4] is eglChooseConfig's num_config array, so writing 1 into it tells the
				// caller that one config matched, while the configs array is left unfilled.
				if (method.getName().equals("eglChooseConfig") && args[4] != null) ((int[]) args[4])[0] = 1;
				return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
			});

	public static EGL getEGL() {
		return EGL;
	}

	public abstract GL getGL();
}
