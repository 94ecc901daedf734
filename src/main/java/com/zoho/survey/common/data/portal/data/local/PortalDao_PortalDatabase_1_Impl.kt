/*
 * Implements PortalDao over a Room database, storing PortalEntity rows in portal_table and
 * rebuilding them on read. Writes go through one insert adapter, whose bind positions must match
 * the column order of its INSERT statement. Reads look up each column index by name once and then
 * map every row to a new entity. Booleans are stored as 0/1 integers, and departments are stored
 * as text made by the shared Converters instance, which is fetched lazily from the database. Every
 * call runs inside performSuspending, so the caller suspends while Room provides the connection
 * and any transaction.
 */
package com.zoho.survey.common.data.portal.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.survey.common.data.portal.data.local.entity.PortalEntity
import com.zoho.survey.common.data.portal.remote.model.Department
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class PortalDao_PortalDatabase_1_Impl(
  private val db: RoomDatabase,
) : PortalDao {
  /**
   * Resolved on first use and reused after that; checkNotNull throws IllegalStateException if the
   * database returns no Converters instance.
   */
  private val __converters: Lazy<Converters> = lazy {
    checkNotNull(db.getTypeConverter(Converters::class))
  }

  private val __insertAdapterOfPortalEntity: EntityInsertAdapter<PortalEntity> = object :
      EntityInsertAdapter<PortalEntity>() {
    // OR REPLACE makes a row whose portalId matches an existing primary key overwrite that row
    // instead of failing, so if the list holds duplicates, the last one wins.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `portal_table` (`portalId`,`accessLevel`,`adminName`,`adminZuid`,`crmPlusDirectoryOrgId`,`planName`,`portalName`,`encryptedPortal`,`departments`) VALUES (?,?,?,?,?,?,?,?,?)"

    // Indexes 1 to 9 follow the column list of the INSERT above; swapping two same-typed bindings
    // would store values in the wrong columns without any error.
    protected override fun bind(statement: SQLiteStatement, entity: PortalEntity) {
      statement.bindText(1, entity.portalId)
      statement.bindText(2, entity.accessLevel)
      statement.bindText(3, entity.adminName)
      statement.bindText(4, entity.adminZuid)
      statement.bindLong(5, entity.crmPlusDirectoryOrgId)
      statement.bindText(6, entity.planName)
      statement.bindText(7, entity.portalName)
      // SQLite has no boolean type, so true is written as 1 and false as 0.
      val _tmp: Int = if (entity.encryptedPortal) 1 else 0
      statement.bindLong(8, _tmp.toLong())
      statement.bindText(9, __converters().toDepartmentJson(entity.departments))
    }
  }

  /**
   * Runs as a writable call inside a transaction, so the whole list is written together and an
   * exception on any row propagates to the caller; an empty list writes nothing.
   */
  public override suspend fun insertPortalList(portals: List<PortalEntity>): Unit = performSuspending(db, false, true) { _connection ->
    __insertAdapterOfPortalEntity.insert(_connection, portals)
  }

  /**
   * Read-only and outside a transaction; returns an empty list when the table has no rows.
   */
  public override suspend fun getAllPortalList(): List<PortalEntity> {
    val _sql: String = "SELECT * FROM PORTAL_TABLE"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // getColumnIndexOrThrow throws if a column is absent from the result, so a schema mismatch
        // fails here rather than while reading rows.
        val _columnIndexOfPortalId: Int = getColumnIndexOrThrow(_stmt, "portalId")
        val _columnIndexOfAccessLevel: Int = getColumnIndexOrThrow(_stmt, "accessLevel")
        val _columnIndexOfAdminName: Int = getColumnIndexOrThrow(_stmt, "adminName")
        val _columnIndexOfAdminZuid: Int = getColumnIndexOrThrow(_stmt, "adminZuid")
        val _columnIndexOfCrmPlusDirectoryOrgId: Int = getColumnIndexOrThrow(_stmt,
            "crmPlusDirectoryOrgId")
        val _columnIndexOfPlanName: Int = getColumnIndexOrThrow(_stmt, "planName")
        val _columnIndexOfPortalName: Int = getColumnIndexOrThrow(_stmt, "portalName")
        val _columnIndexOfEncryptedPortal: Int = getColumnIndexOrThrow(_stmt, "encryptedPortal")
        val _columnIndexOfDepartments: Int = getColumnIndexOrThrow(_stmt, "departments")
        val _result: MutableList<PortalEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PortalEntity
          val _tmpPortalId: String
          _tmpPortalId = _stmt.getText(_columnIndexOfPortalId)
          val _tmpAccessLevel: String
          _tmpAccessLevel = _stmt.getText(_columnIndexOfAccessLevel)
          val _tmpAdminName: String
          _tmpAdminName = _stmt.getText(_columnIndexOfAdminName)
          val _tmpAdminZuid: String
          _tmpAdminZuid = _stmt.getText(_columnIndexOfAdminZuid)
          val _tmpCrmPlusDirectoryOrgId: Long
          _tmpCrmPlusDirectoryOrgId = _stmt.getLong(_columnIndexOfCrmPlusDirectoryOrgId)
          val _tmpPlanName: String
          _tmpPlanName = _stmt.getText(_columnIndexOfPlanName)
          val _tmpPortalName: String
          _tmpPortalName = _stmt.getText(_columnIndexOfPortalName)
          val _tmpEncryptedPortal: Boolean
          val _tmp: Int
          // Any nonzero value reads back as true, so a stored 1 becomes true and a 0 becomes
          // false.
          _tmp = _stmt.getLong(_columnIndexOfEncryptedPortal).toInt()
          _tmpEncryptedPortal = _tmp != 0
          val _tmpDepartments: List<Department>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfDepartments)
          // Converts the stored text back into the department list, reversing toDepartmentJson
          // from the insert.
          _tmpDepartments = __converters().fromDepartmentJson(_tmp_1)
          _item = PortalEntity(_tmpPortalId,_tmpAccessLevel,_tmpAdminName,_tmpAdminZuid,_tmpCrmPlusDirectoryOrgId,_tmpPlanName,_tmpPortalName,_tmpEncryptedPortal,_tmpDepartments)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Because portalId is bound as a LIKE pattern, % and _ in it act as wildcards, and SQLite
   * matches ASCII letters without regard to case, so "abc" also finds "ABC".
   */
  public override suspend fun getPortalFromList(portalId: String): PortalEntity {
    val _sql: String = """
            |
            |            SELECT * 
            |            FROM PORTAL_TABLE
            |            WHERE portalId LIKE ?
            |        
            """.trimMargin()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, portalId)
        val _columnIndexOfPortalId: Int = getColumnIndexOrThrow(_stmt, "portalId")
        val _columnIndexOfAccessLevel: Int = getColumnIndexOrThrow(_stmt, "accessLevel")
        val _columnIndexOfAdminName: Int = getColumnIndexOrThrow(_stmt, "adminName")
        val _columnIndexOfAdminZuid: Int = getColumnIndexOrThrow(_stmt, "adminZuid")
        val _columnIndexOfCrmPlusDirectoryOrgId: Int = getColumnIndexOrThrow(_stmt,
            "crmPlusDirectoryOrgId")
        val _columnIndexOfPlanName: Int = getColumnIndexOrThrow(_stmt, "planName")
        val _columnIndexOfPortalName: Int = getColumnIndexOrThrow(_stmt, "portalName")
        val _columnIndexOfEncryptedPortal: Int = getColumnIndexOrThrow(_stmt, "encryptedPortal")
        val _columnIndexOfDepartments: Int = getColumnIndexOrThrow(_stmt, "departments")
        val _result: PortalEntity
        // Only the first matching row is read. When no row matches, error() throws
        // IllegalStateException instead of returning null.
        if (_stmt.step()) {
          val _tmpPortalId: String
          _tmpPortalId = _stmt.getText(_columnIndexOfPortalId)
          val _tmpAccessLevel: String
          _tmpAccessLevel = _stmt.getText(_columnIndexOfAccessLevel)
          val _tmpAdminName: String
          _tmpAdminName = _stmt.getText(_columnIndexOfAdminName)
          val _tmpAdminZuid: String
          _tmpAdminZuid = _stmt.getText(_columnIndexOfAdminZuid)
          val _tmpCrmPlusDirectoryOrgId: Long
          _tmpCrmPlusDirectoryOrgId = _stmt.getLong(_columnIndexOfCrmPlusDirectoryOrgId)
          val _tmpPlanName: String
          _tmpPlanName = _stmt.getText(_columnIndexOfPlanName)
          val _tmpPortalName: String
          _tmpPortalName = _stmt.getText(_columnIndexOfPortalName)
          val _tmpEncryptedPortal: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEncryptedPortal).toInt()
          _tmpEncryptedPortal = _tmp != 0
          val _tmpDepartments: List<Department>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfDepartments)
          _tmpDepartments = __converters().fromDepartmentJson(_tmp_1)
          _result = PortalEntity(_tmpPortalId,_tmpAccessLevel,_tmpAdminName,_tmpAdminZuid,_tmpCrmPlusDirectoryOrgId,_tmpPlanName,_tmpPortalName,_tmpEncryptedPortal,_tmpDepartments)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.zoho.survey.common.`data`.portal.`data`.local.entity.PortalEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in a writable transaction; the table itself and its schema stay in place.
   */
  public override suspend fun clearPortalList() {
    val _sql: String = "DELETE FROM PORTAL_TABLE"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE; it produces no result rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __converters(): Converters = __converters.value

  /**
   * PortalDatabase_Impl reads this list so Room can confirm that the converters this DAO needs are
   * available.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(Converters::class)
  }
}
