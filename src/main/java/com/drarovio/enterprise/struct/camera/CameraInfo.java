/*
 * Holds a camera's name, read back through getName.
 */
package com.drarovio.enterprise.struct.camera;

public class CameraInfo {
    public String name;

    public String getName() {
        return name;
    }
}
