package com.lorvevio.presentation.components.animation;

/**
 * The animations ViewAnimator can play.
 */
public enum AnimationType {
    /**
     * Pulse leaves the view visible. ZoomIn fades it in, ZoomOut fades it out.
     */
    Pulse,
    ZoomIn,
    ZoomOut
}
