// Stand-in for the device's EGL context (android-all's own one loads native code). Test class
// path only. It offers no GL: libGDX draws through GLES20, which the GLES20 shadow stands in for.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext
{
	long mEGLContext;

	public EGLContextImpl(long context)
	{
		mEGLContext = context;
	}

	@Override
	public GL getGL()
	{
		return null;
	}
}
