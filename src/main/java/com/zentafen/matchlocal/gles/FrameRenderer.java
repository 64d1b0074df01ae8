/*
 * Draws one texture over a full-screen rectangle. The constructor builds the rectangle geometry
 * once, and each draw call passes it to the shader program with an identity model-view matrix, the
 * caller's texture matrix and the texture id.
 */
package com.zentafen.matchlocal.gles;

public class FrameRenderer {

  private final Drawable2d fullRectangle;
  private Texture2dProgram program;

  public FrameRenderer(Texture2dProgram program) {
    this.fullRectangle = new Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE);
    this.program = program;
  }

  public void draw(int textureId, float[] texMatrix) {
    program.draw(
        GlUtil.IDENTITY_MATRIX,
        fullRectangle.getVertexArray(),
        0,
        fullRectangle.getVertexCount(),
        fullRectangle.getCoordsPerVertex(),
        fullRectangle.getVertexStride(),
        texMatrix,
        fullRectangle.getTexCoordArray(),
        textureId,
        fullRectangle.getTexCoordStride());
  }
}
