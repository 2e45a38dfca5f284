// Vertex shader of the landing elements: not rebuilt here (see unnamed/ShaderProgram.kt).
