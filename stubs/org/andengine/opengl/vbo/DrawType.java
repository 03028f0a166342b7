// Stand-in for AndEngine's DrawType: how often a vertex buffer changes (kept for signatures only).
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC, DYNAMIC, STREAM
}
