// Stand-in for AndEngine's ShaderProgram: a type for constructor signatures; there is no GL shader.
package org.andengine.opengl.shader;

public class ShaderProgram {
}
