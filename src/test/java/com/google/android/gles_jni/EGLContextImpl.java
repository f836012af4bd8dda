/*
 * Keeps a native EGL context handle as a long under the EGLContext type; getGL always returns
 * null.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** Test copy of the device's EGL context handle, without the native GL behind it (see EGLContext). */
public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		return null;
	}
}
