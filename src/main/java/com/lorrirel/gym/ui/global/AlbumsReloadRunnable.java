/*
 * Reloads the album list from the start by calling loadAlbums with true and offset 0, the same
 * call the retry button makes.
 */
package com.lorrirel.gym.ui.global;

class AlbumsReloadRunnable implements Runnable
{
    AlbumsReloadRunnable(final UserAlbumsActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.loadAlbums(true, 0);
    }
    
    final UserAlbumsActivity owner;
}
