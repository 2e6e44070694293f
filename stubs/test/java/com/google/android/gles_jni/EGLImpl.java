// Stand-in for the device's EGL (android-all's own EGLImpl calls native code that a desktop JVM
// lacks). Test class path only. It offers one config that supports GL ES 2.0; every other call
// succeeds with empty values. Nothing is drawn.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10
{
	private final EGLContext m_Context = new EGLContextImpl(1);
	private final EGLDisplay m_Display = new EGLDisplay() {};
	private final EGLSurface m_Surface = new EGLSurface() {};

	@Override public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] num_config)
	{
		// Reports one config but leaves configs unfilled, where a device's EGL writes the matching
		// configs into it.
		if (num_config != null && num_config.length > 0) num_config[0] = 1;
		return true;
	}
	@Override public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) { return true; }
	@Override public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) { return m_Context; }
	@Override public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) { return m_Surface; }
	@Override public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) { return m_Surface; }
	/**
	 * Every create call hands back the same surface object, where a device makes a new one each
	 * time.
	 */
	@Override public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) { return m_Surface; }
	@Override public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
	@Override public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
	/**
	 * Writes nothing into value; a device's EGL stores the attribute there.
	 */
	@Override public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) { return true; }
	@Override public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] num_config) { return true; }
	@Override public EGLContext eglGetCurrentContext() { return m_Context; }
	@Override public EGLDisplay eglGetCurrentDisplay() { return m_Display; }
	@Override public EGLSurface eglGetCurrentSurface(int read_draw) { return m_Surface; }
	@Override public EGLDisplay eglGetDisplay(Object native_display) { return m_Display; }
	@Override public int eglGetError() { return EGL_SUCCESS; }
	@Override public boolean eglInitialize(EGLDisplay display, int[] major_minor) { return true; }
	@Override public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }
	@Override public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return true; }
	@Override public String eglQueryString(EGLDisplay display, int name) { return ""; }
	@Override public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return true; }
	@Override public boolean eglReleaseThread() { return true; }
	@Override public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
	@Override public boolean eglTerminate(EGLDisplay display) { return true; }
	@Override public boolean eglWaitGL() { return true; }
	@Override public boolean eglWaitNative(int engine, Object binding_target) { return true; }
}
