#version 150

// Placeholder pass: the vertex colour over the copied frame behind the quad when lensing. The disc
// uniforms are declared for the finished effect and not used yet.

uniform sampler2D Sampler0;
uniform vec4 ColorModulator;
uniform vec4 DiscAxes;
uniform vec2 FarDir;
uniform float Squash;
uniform float Phase;
uniform float Spin;
uniform float Lensing;
uniform float Inside;

in vec4 vertexColor;
in vec2 texCoord0;

out vec4 fragColor;

void main() {
    vec4 behind = texture(Sampler0, gl_FragCoord.xy / vec2(textureSize(Sampler0, 0)));
    fragColor = mix(vertexColor, vertexColor * behind, Lensing) * ColorModulator;
}
