// Stand-in for the device's GL ES 2.0 driver: a Robolectric shadow of android.opengl.GLES20, test
// class path only. Inside Robolectric every GLES20 call does nothing and answers 0; libGDX needs
// these few answers to build its shaders. Nothing is drawn.
package com.galderex.xyz;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20
{
	private static int s_LastHandle = 0;

	@Implementation
	protected static int glCreateShader(int type)
	{
		return ++s_LastHandle;
	}

	@Implementation
	protected static int glCreateProgram()
	{
		return ++s_LastHandle;
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params)
	{
		// Every shader reads as compiled and every other query as 0, whatever a real driver would
		// report.
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params)
	{
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}

	@Implementation
	protected static String glGetString(int name)
	{
		return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0";
	}
}
