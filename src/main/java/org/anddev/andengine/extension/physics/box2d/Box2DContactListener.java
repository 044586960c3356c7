/*
 * Callback receiving the ids of two bodies in a new contact.
 */
package org.anddev.andengine.extension.physics.box2d;

public interface Box2DContactListener {
 public void onNewContact(final int bodyAId, final int bodyBId);
}
